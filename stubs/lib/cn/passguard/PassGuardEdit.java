// Stand-in for PassGuard's bank secure-keyboard field (cn.passguard): a masked EditText on the system keyboard;
// getOutput1() gives the text RSA-encrypted (PKCS#1) with the cipher key (a Base64 X.509 public key), in Base64
// ("" before a key is set).
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class PassGuardEdit extends EditText {

    private String cipherKey;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEncrypt(boolean encrypt) {
        setInputType(InputType.TYPE_CLASS_TEXT
                | (encrypt ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_NORMAL));
    }

    public void setButtonPressAnim(boolean animate) {
    }

    public void initPassGuardKeyBoard() {
        setLongClickable(false);
        setTextIsSelectable(false);
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public String getOutput1() {
        if (cipherKey == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(cipherKey, Base64.DEFAULT))));
            return Base64.encodeToString(cipher.doFinal(getText().toString().getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("cannot encrypt with the cipher key", e);
        }
    }

    public int getOutput3() {
        return getText().length();
    }

    public void clear() {
        setText("");
    }
}
