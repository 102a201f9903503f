package ru.belrolia.reader4.event.settings;

import android.content.Intent;

import androidx.annotation.Nullable;

import ru.belrolia.reader4.event.BaseEvent;

/**
 * An activity result handed on to the views that started a request (sign-in SDKs), which read it
 * back as request code, result code and data.
 */
public class DoSettingsOnActivityResult extends BaseEvent
{
    private final int    requestCode;
    private final int    resultCode;
    @Nullable
    private final Intent data;

    public DoSettingsOnActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode()
    {
        return requestCode;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    @Nullable
    public Intent getData()
    {
        return data;
    }
}
