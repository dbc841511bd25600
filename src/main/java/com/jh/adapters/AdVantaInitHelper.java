package com.jh.adapters;

/**
 * Holds the callback through which AdVantaManager answers an SDK init request.
 */
public class AdVantaInitHelper {
    public interface InitCallback {
        void onInitSucceed(Object result);

        void onInitFail(Object result);
    }
}
