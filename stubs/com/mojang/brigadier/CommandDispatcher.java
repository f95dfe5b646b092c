// Stand-in for brigadier's CommandDispatcher: a plain command tree of space-separated words; a
// completion lists the words that may follow what was typed.
package com.mojang.brigadier;

import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<String> commands = new ArrayList<>();

    /** A command the server declared, e.g. "gesture air_flip". */
    public void addCommand(String command) {
        commands.add(command);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        return new ParseResults<>(command, source);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        String typed = parse.getReader().getString().substring(0, cursor);
        int wordStart = typed.lastIndexOf(' ') + 1;
        String done = typed.substring(0, wordStart);
        String partial = typed.substring(wordStart);
        Set<String> words = new LinkedHashSet<>();
        for (String command : commands) {
            if (!command.startsWith(done)) continue;
            String next = command.substring(done.length()).split(" ")[0];
            if (next.startsWith(partial) && !next.isEmpty()) words.add(next);
        }
        List<Suggestion> list = new ArrayList<>();
        for (String word : words) list.add(new Suggestion(word));
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
