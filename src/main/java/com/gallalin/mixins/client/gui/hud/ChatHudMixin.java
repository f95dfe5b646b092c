package com.gallalin.mixins.client.gui.hud;

public abstract class ChatHudMixin {
}
