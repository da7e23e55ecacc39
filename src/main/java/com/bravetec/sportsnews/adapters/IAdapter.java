package com.bravetec.sportsnews.adapters;

/**
 * The type of the list screens' adapters.
 */
public interface IAdapter {
}
