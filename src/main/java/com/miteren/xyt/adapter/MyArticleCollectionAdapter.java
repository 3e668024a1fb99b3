/*
 * Declares an empty adapter class with no members or behavior.
 */
package com.miteren.xyt.adapter;

public class MyArticleCollectionAdapter {
}
