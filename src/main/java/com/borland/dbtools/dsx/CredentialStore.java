package com.borland.dbtools.dsx;

import java.util.HashMap;

/**
 * User name and password each open store was opened with, by canonical path, in memory only.
 */
class CredentialStore {
  private HashMap users = new HashMap();
  private HashMap passwords = new HashMap();

  String getUserName(String canonicalPath) {
    return (String)users.get(canonicalPath);
  }

  String getPassword(String canonicalPath) {
    return (String)passwords.get(canonicalPath);
  }

  void put(String canonicalPath, String userName, String password) {
    users.put(canonicalPath, userName);
    passwords.put(canonicalPath, password);
  }
}
