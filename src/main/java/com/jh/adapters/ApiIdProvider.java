package com.jh.adapters;

/**
 * API platform ids put the API family in the hundreds and the API id in the last two digits,
 * e.g. 521 -> {5, 21}, 528 -> {5, 28}. ApiVideoAdapter picks its view type by the API id.
 */
public class ApiIdProvider {
    public static int[] getApiIds(int platId) {
        return new int[]{platId / 100, platId % 100};
    }
}
