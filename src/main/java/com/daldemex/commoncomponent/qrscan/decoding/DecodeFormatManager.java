/*
 * Holds three fixed groups of barcode formats that a caller can merge into one list of formats to
 * try: nine linear symbologies, QR Code on its own and Data Matrix on its own. The static block
 * fills all three once, when the class is first loaded.
 */
package com.daldemex.commoncomponent.qrscan.decoding;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * The barcode formats the scanner tries when the caller names none: linear (1D) codes, QR codes
 * and Data Matrix codes.
 */
public final class DecodeFormatManager {

    public static final Vector<BarcodeFormat> ONE_D_FORMATS = new Vector<BarcodeFormat>();
    public static final Vector<BarcodeFormat> QR_CODE_FORMATS = new Vector<BarcodeFormat>();
    public static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>();

    static {
        ONE_D_FORMATS.add(BarcodeFormat.UPC_A);
        ONE_D_FORMATS.add(BarcodeFormat.UPC_E);
        ONE_D_FORMATS.add(BarcodeFormat.EAN_13);
        ONE_D_FORMATS.add(BarcodeFormat.EAN_8);
        ONE_D_FORMATS.add(BarcodeFormat.CODABAR);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
        ONE_D_FORMATS.add(BarcodeFormat.ITF);

        QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);

        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }

    /**
     * Private, so the class is used only through its static lists.
     */
    private DecodeFormatManager() {
    }
}
