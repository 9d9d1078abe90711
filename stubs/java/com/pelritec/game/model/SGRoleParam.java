/*
 * Stand-in for the game's channel framework (the host program that loads this channel adapter,
 * not rebuilt): a role report's parameters (the adapters read none).
 */
package com.pelritec.game.model;

public class SGRoleParam {
}
