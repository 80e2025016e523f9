package com.MelvaLor.model;

/**
 * The search box's name for the home page search model (47): the same reads and commands.
 */
public class SuperSearchModel extends HomePageSearchModel {
}
