package com.jaedongchicken.ytplayer.model;

/**
 * Stand-in for the YouTube player's parameters, which no registry serves: the defaults, unchanged.
 */
public class YTParams {
}
