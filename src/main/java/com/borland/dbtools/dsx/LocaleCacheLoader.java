package com.borland.dbtools.dsx;

import java.util.Locale;

/*
 * Loads the available Locales into the DataStoreMetaData cache in a separate
 * thread.
 */
class LocaleCacheLoader extends Thread
{
  public void run()
  {
    // The check and the fill both run under the shared lock, so concurrent loaders fill the cache
    // at most once.
    synchronized (DataStoreMetaData.getLock())
    {
      if (DataStoreMetaData.getCachedLocales() == null)
      {
        try
        {
          Locale[] locales = Locale.getAvailableLocales();
          int length = locales.length;
          // One extra slot holds the null-locale entry. For example, 150 available locales give an
          // array of 151.
          DataStoreMetaData.setCachedLocales( new Object[ length + 1 ] );
          // Slot 0 holds the null locale entry; the available locales follow.
          DataStoreMetaData.getCachedLocales()[0] = new Locale(DataStoreMetaData.getNullLocaleString(), "");
          for (int ii = 0; ii < length; ii++)
          {
            DataStoreMetaData.getCachedLocales()[ii + 1] = locales[ii];
          }
        }
        catch (Exception e)
        {
          // If we fail for any reason then set the locales to an empty array.
          DataStoreMetaData.setCachedLocales(new Object[0]);
        }
      }
    }
  }
}
