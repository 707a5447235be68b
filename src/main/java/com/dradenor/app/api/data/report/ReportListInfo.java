/*
 * Holds one entry of a report list as five String fields with plain getters and setters. Nothing
 * is parsed or validated, so reportType stays text here. reportTime, which the sample below leaves
 * out, stays null until set.
 */
package com.dradenor.app.api.data.report;

public class ReportListInfo {

    /**
     * id : 2
     * reportContent : 2
     * reportTitle : 2
     * reportType : 2
     */

    public String id;
    public String reportContent;
    public String reportTime;
    public String reportTitle;
    public String reportType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
