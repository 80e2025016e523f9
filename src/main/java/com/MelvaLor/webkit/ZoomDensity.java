/*
 * Three zoom density levels, each carrying a fixed distance value.
 */
package com.MelvaLor.webkit;

/**
 * Web zoom density
 */
public enum ZoomDensity
{
  FAR(150),
  MEDIUM(100),
  CLOSE(75);

  int distance;

  ZoomDensity(int distance)
  {
    this.distance = distance;
  }
}
