package com.jalnono.eccore.callbacks;

/**
 * Declares no members and, unlike SerializableTag, does not extend Serializable.
 */
public interface EmptyTag
{
    //Tag interface without members.
}
