/*
 * Holds an origin, its name and a count that starts at 1, tied to a BlockedUrlStats owner.
 */
package com.MelvaLor.webkit;

final class OriginEntry
{
  final BlockedUrlStats owner;
  String origin;
  String name;
  int count;

  public OriginEntry(BlockedUrlStats stats, String origin, String name)
  {
    this.owner = stats;
    this.origin = origin;
    this.name = name;
    this.count = 1;
  }
}
