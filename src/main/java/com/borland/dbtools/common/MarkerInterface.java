/*
 * Declares no members, so implementing it adds only a type tag.
 */
package com.borland.dbtools.common;

abstract interface MarkerInterface {}
