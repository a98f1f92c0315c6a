/*
 * Declares an empty package-private abstract class with no members.
 */
package com.pririrex.guardian.ui.activities.home;

abstract class DashboardBase {

}
