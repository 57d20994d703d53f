/*
 * Opens the member QR code from the Mine tab after login and decodes it with ZXing to check that
 * it holds the seeded user id 10001. The bitmap's pixels are copied row by row, with the width as
 * the stride, into an int array that becomes the luminance source for a hybrid binarizer and
 * QRCodeReader.
 */
package com.mellavan.ddaddgas.orders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.ui.MyBarcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BarcodeTest extends OrdersRun {

    @Test
    public void memberQrCodeCarriesTheUserId() throws Exception {
        View mine = mine();
        MyBarcodeActivity barcode = open(main, mine, R.id.setting_barcode);
        Bitmap b = ((BitmapDrawable) ((ImageView) barcode.findViewById(R.id.barcode)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("10001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText());
    }
}
