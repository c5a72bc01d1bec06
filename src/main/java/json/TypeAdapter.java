package json;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import k7.JsonReader;
import k7.JsonReaderException;
import k7.JsonWriter;

public abstract class TypeAdapter<T> {
    public abstract T read(JsonReader jsonReader) throws MalformedURLException, UnknownHostException, JsonReaderException;

    public abstract void write(JsonWriter jsonWriter, T t) throws IOException;
}
