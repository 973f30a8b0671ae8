/*
 * Copies every edit of the text field into a preview label. On Done, if the trimmed text is not
 * empty, it draws that label into a new ARGB bitmap, stores it in the static finalBitmapText and
 * finishes with RESULT_OK. Close finishes without setting any result.
 */
package com.Valdano.photoeditor_photoframe.TextDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Valdano.photoeditor_photoframe.R;

/**
 * Text screen of the editor: the typed text is shown in a preview, and Done renders the preview
 * into finalBitmapText and returns OK, so the editor adds it as a sticker.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * The rendered text, read by the editor when this screen returns OK.
     */
    public static Bitmap finalBitmapText;

    EditText ET_text;
    TextView TV_Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        ET_text = findViewById(R.id.text_edit);
        TV_Text = findViewById(R.id.text_preview);
        ET_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview follows every keystroke, so when Done is pressed it already holds
                // the text that gets drawn.
                TV_Text.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.text_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no setResult call, the caller gets the activity's default result,
                // RESULT_CANCELED, and finalBitmapText keeps whatever it held before.
                finish();
            }
        });
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace counts as empty: the toast shows and the screen
                // stays open.
                if (ET_text.getText().toString().trim().isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please type a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The preview has been laid out with the text, so it has a size to draw at.
                Bitmap bitmap = Bitmap.createBitmap(TV_Text.getWidth(), TV_Text.getHeight(), Bitmap.Config.ARGB_8888);
                TV_Text.draw(new Canvas(bitmap));
                // The field is static, so the bitmap outlives this activity and can be read after
                // the result arrives; each Done replaces it.
                finalBitmapText = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
