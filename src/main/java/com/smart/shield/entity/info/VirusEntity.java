/*
 * Holds no state of its own, only two nested types: an enum of four security levels declared from
 * SAFETY to DANGER, and a black-list row with public mutable fields and no accessors.
 */
package com.smart.shield.entity.info;

/**
 * Virus-scan entities: the device's security level and the rows of the virus black list.
 */
public class VirusEntity {

    /**
     * The device's security level after a scan. Its name is what ScanManager stores.
     */
    public enum SecurityLevel {
        SAFETY, OPTIMIZABLE, RISK, DANGER
    }

    /**
     * A black-list row: the package, the signature it is known by and the virus name.
     */
    public static class BlackDbEntity {
        public String pkg;
        public String sign;
        public String vname;
    }
}
