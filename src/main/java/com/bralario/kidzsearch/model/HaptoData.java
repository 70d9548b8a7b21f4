package com.bralario.kidzsearch.model;

/**
 * Named as a type by HistoryActivity's lists; it holds nothing.
 */
public class HaptoData {
}
