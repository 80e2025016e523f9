package com.MelvaLor.Network.footprint;

/**
 * Empty base class that TimeoutEstimator extends.
 */
public class NetworkBase
{
}
