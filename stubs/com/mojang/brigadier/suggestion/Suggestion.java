// Stand-in for brigadier's Suggestion.
package com.mojang.brigadier.suggestion;

public record Suggestion(String getText) {}
