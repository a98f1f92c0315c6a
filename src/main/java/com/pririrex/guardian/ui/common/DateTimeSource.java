/*
 * Supplies a LocalDateTime on demand, for example to TimeFormatter.formatNow.
 */
package com.pririrex.guardian.ui.common;

import org.joda.time.LocalDateTime;

public interface DateTimeSource {
    LocalDateTime getDateTime();
}
