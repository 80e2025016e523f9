/*
 * Enum with a single constant, STATS_GET_SHELL_SELF_DATA.
 */
package com.MelvaLor.model;

enum ShellStatsType {
    STATS_GET_SHELL_SELF_DATA
}
