/*
 * Stand-in for the one-key (carrier number) login vendor SDK's China Mobile helper (a sign-in
 * service that no registry serves, not rebuilt): the base that a carrier channel's helper extends,
 * naming its channel.
 */
package com.drarano.authcmic.auth;

public abstract class CmAuthHelper {

    public abstract int getChannel();
}
