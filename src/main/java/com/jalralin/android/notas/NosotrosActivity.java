package com.jalralin.android.notas;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class NosotrosActivity extends AppCompatActivity{

    // Email recipient
    public String[] emailRecipients = {"contacto@notas.example"};

    /**
     * Dispatches by the clicked view's id; other ids do nothing. Cases that return have already
     * started their own activity.
     */
    public void OnClick(View view) {
        Intent intent;
        switch (view.getId())
        {
            case R.id.textView15: // Página en Facebook

                // The app-specific page scheme resolves only when the native app is installed.
                // Otherwise startActivity throws, and the web page is opened at the end instead.
                try
                {
                    // Solo funciona si la app de Facebook está instalada.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/FACEBOOK_PAGE_ID")));
                    return;
                }
                catch (Exception e)
                {
                    // no Facebook app on device
                     intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.facebook.com/NotasEjemplo"));
                }
                break;

            case R.id.textView16: //Envianos un mail

                sendEmail(emailRecipients, "");
                return;

            case R.id.textView17: // Calificarnos en Google Play

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.notas"));
                break;

            case R.id.textView18: // Donar

                intent = new Intent(NosotrosActivity.this, DonarActivity.class);
                break;

            case R.id.textView19: // Visitar el sitio web

                try
                {
                    //Una intención implícita usando el navegador
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://tienda.example")));
                    return;
                }
                catch (Exception e)
                {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://tienda.example"));
                }
                break;

            default:
                return;
        }
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // No app on the device opens this link, so the click is ignored instead of throwing.
        }
    }

    //Sending e-mails
    public void sendEmail(String[] recipients, String subject) {

        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // With no email app installed, the click is ignored instead of throwing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nosotros);

    }
}
