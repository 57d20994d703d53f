// Stand-in for Matisse's ImageEngine (com.zhihu.matisse): the thumbnail loader of Matisse's own grid, which this
// stand-in (handing selection to the system picker) does not draw.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
