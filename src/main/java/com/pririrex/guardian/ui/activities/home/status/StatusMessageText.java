/*
 * Holds a header and detail string pair, with plain getters and setters and no checks.
 */
package com.pririrex.guardian.ui.activities.home.status;

public class StatusMessageText {

    private String header;

    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
