// Stand-in for the U8 aggregation framework: the activity lifecycle callback the game registers.
package com.u8.sdk;

public interface IActivityCallback extends com.jh.game.sdk.plugin.IActivityCallback {}
