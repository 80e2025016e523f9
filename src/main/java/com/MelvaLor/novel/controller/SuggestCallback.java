/*
 * Controller data that supplies a query and shows a list of suggestions.
 */
package com.MelvaLor.novel.controller;

import java.util.List;

public interface SuggestCallback extends ControllerData {
	String getQuery();
	void showSuggestions(List suggestions);
}
