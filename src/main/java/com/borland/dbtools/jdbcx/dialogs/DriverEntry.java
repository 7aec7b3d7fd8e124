package com.borland.dbtools.jdbcx.dialogs;

/**
 * One driver of the Drivers tab: its class name, sample URL and URL builder class.
 */
class DriverEntry {
  String name;
  String sampleUrl = "";
  String driverClass = "";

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
  String getDriverClass() {
    return driverClass;
  }

  void setDriverClass(String driverClass) {
    this.driverClass = driverClass;
  }

  public String toString() {
    return name;
  }
}
