package com.MelvaLor.Network.footprint;

/**
 * Empty base class that FootprintReporter extends.
 */
public class StatsBase
{
}
