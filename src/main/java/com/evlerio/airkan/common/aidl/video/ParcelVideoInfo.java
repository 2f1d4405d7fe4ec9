/*
 * Describes a video by URI, source code, title, JSON text, definition code, source URL and a
 * nested ParcelEvlerioVideoInfo, for transfer through a Parcel. Only these seven values are
 * written. definition and json are rebuilt inside readFromParcel, and uriType is never parcelled,
 * so an unparcelled copy keeps URITYPE_UNKNOWN.
 */
package com.evlerio.airkan.common.aidl.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.evlerio.airkan.common.definition.DefinitionConverter;
import com.evlerio.airkan.common.definition.VideoDefinition;

import org.json.JSONException;
import org.json.JSONObject;

public class ParcelVideoInfo implements Parcelable {
    private String uri = null;
    private int sourceCode = 0;
    private String title = null;
    private String jsonText = null;
    private byte definitionCode = 0;
    private JSONObject json = null;
    private String sourceUrl = null;
    private ParcelEvlerioVideoInfo evlerioInfo = null;

    private VideoDefinition definition;
    private UriType uriType = UriType.URITYPE_UNKNOWN;

    public ParcelVideoInfo() {
    }

    public void readFromParcel(Parcel parcel) {
        this.uri = parcel.readString();
        this.sourceCode = parcel.readInt();
        this.title = parcel.readString();
        this.jsonText = parcel.readString();
        // definitionCode goes out as an int and is cut back to a byte here; DefinitionConverter
        // then maps it, so 2 gives HIGH_DEFINITION and 0 gives AUTO_SELECT.
        this.definitionCode = (byte) parcel.readInt();
        this.sourceUrl = parcel.readString();
        this.evlerioInfo = parcel.readParcelable(ParcelEvlerioVideoInfo.class.getClassLoader());

        definition = DefinitionConverter.fromByte(definitionCode);
        if (this.jsonText != null) {
            // Malformed JSON only prints a stack trace, and json keeps its previous value, which
            // is null on a fresh object; a null jsonText skips parsing.
            try {
                this.json = new JSONObject(this.jsonText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uri);
        parcel.writeInt(this.sourceCode);
        parcel.writeString(this.title);
        parcel.writeString(this.jsonText);
        parcel.writeInt(this.definitionCode);
        parcel.writeString(this.sourceUrl);
        // evlerioInfo may be null: writeParcelable records the null, and readParcelable returns
        // null.
        parcel.writeParcelable(this.evlerioInfo, flags);
    }

    public static final Creator CREATOR = new ParcelVideoInfoCreator();

    ParcelVideoInfo(Parcel parcel) {
        this.readFromParcel(parcel);
    }
}
