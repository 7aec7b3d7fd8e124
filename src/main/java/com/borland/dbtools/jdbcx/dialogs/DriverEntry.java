package com.borland.dbtools.jdbcx.dialogs;

/**
 * One driver of the Drivers tab: its class name, sample URL and URL builder class.
 */
class DriverEntry {
  String name;
  String sampleUrl = "";
  String toolClass = "";

  DriverEntry(String name) {
    this.name = name;
  }

  String getName() {
    return name;
  }

  void setName(String name) {
    this.name = name;
  }

  String getSampleUrl() {
    return sampleUrl;
  }

  void setSampleUrl(String sampleUrl) {
    this.sampleUrl = sampleUrl;
  }

  /** The URL builder class of the driver. */
  String getToolClass() {
    return toolClass;
  }

  void setToolClass(String toolClass) {
    this.toolClass = toolClass;
  }

  public String toString() {
    return name;
  }
}
