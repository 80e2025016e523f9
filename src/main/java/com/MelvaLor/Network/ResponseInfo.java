package com.MelvaLor.Network;

/**
 * Connection information of a response (message 180), kept by the listener for the page.
 */
final class ResponseInfo {
}
