/*
 * Unchecked error that verifyServices throws when service discovery doesn't find the expected
 * number of characteristics.
 */
package com.pririrex.guardian.services.bluetooth.gst.device;

public class GuardianServiceNotFoundException extends RuntimeException {
    public GuardianServiceNotFoundException(){
        super("Some or all of characteristics of the GCM service are not found");
    }
}
