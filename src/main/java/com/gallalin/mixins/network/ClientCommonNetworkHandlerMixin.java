package com.gallalin.mixins.network;

public class ClientCommonNetworkHandlerMixin {

}
