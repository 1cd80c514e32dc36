package com.evsatro.model;

/**
 * What the activity reward sheet shows: the courier's own ranking, or the ranking reward rule in
 * money or in goods.
 */
public enum PopupType {
    MyRANK, MONEY, OTHER
}
