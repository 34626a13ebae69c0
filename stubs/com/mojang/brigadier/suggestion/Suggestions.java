// Stand-in for Mojang's Brigadier (not served here): a finished list of completion texts.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {}
