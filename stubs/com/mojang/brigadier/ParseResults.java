// Stand-in for brigadier's ParseResults: the input and the source it was parsed for.
package com.mojang.brigadier;

public record ParseResults<S>(StringReader getReader, S source) {}
