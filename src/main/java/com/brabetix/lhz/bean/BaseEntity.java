package com.brabetix.lhz.bean;

/**
 * Base type of the entities a pager container builds its pages from.
 */
public class BaseEntity {
}
