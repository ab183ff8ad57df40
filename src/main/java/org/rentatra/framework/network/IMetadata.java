package org.rentatra.framework.network;

/**
 * Describes the request whose answer, of type T, a service checks.
 */
public interface IMetadata<T extends IResult> {
}
