package com.mellavan.ddaddgas.shop.view;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picture picker's thumbnail loader.
 */
public class MyGlideEngine implements ImageEngine {
}
