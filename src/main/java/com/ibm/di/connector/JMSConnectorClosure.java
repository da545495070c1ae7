/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.di.connector;

class JMSConnectorClosure
{
}
