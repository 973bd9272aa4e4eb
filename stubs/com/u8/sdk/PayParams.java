// Stand-in for the U8 aggregation framework: the game's pay request, handed to the channel's pay plugin as it is.
package com.u8.sdk;

public class PayParams extends com.jh.game.sdk.data.PayParams {}
