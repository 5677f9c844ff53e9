/*
 * Mutable holder for the envelope's three fields, each with a getter and setter, and a toString
 * that prints all three.
 */
package com.brilalio.distribution.base.new_base;

/**
 * The backend's reply envelope: code 100 means success, message says why otherwise, content
 * carries the payload.
 */
public class ResponseEntity<T> {

    /**
     * Stays 0 when the reply has no code, which differs from the success value 100.
     */
    private int code;
    private String message;
    private T content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // content is printed through its own toString.
        return "ResponseEntity{code=" + code + ", message='" + message + "', content=" + content + '}';
    }
}
