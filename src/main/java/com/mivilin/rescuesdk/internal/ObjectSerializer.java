package com.mivilin.rescuesdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class ObjectSerializer {

    /**
     * Just a Java serializer converting an object (e.g.: POJO) into a byte array
     *
     * @param obj The object to be serialized
     *
     * @return The result of the serialization
     *
     * @throws IOException
     */
    public static byte[] serialize( Object obj ) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ObjectOutput objOutput = new ObjectOutputStream( out );
        objOutput.writeObject( obj );

        byte[] bytes = out.toByteArray();
        objOutput.close();
        out.close();

        return bytes;
    }

    /**
     * Just a Java deserializer converting a byte array to its original Object
     *
     * @param bytes The byte array to be deserialized
     *
     * @return The result of the deserialization
     *
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object deserialize( byte[] bytes ) throws IOException, ClassNotFoundException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);

        ObjectInput objInput = new ObjectInputStream(in);
        Object obj = objInput.readObject();

        in.close();
        objInput.close();

        return obj;
    }
}
