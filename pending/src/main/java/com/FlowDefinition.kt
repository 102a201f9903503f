/*
 * Abstract subtype of BaseFlowDefinition that adds no members of its own.
 */
package com

abstract class FlowDefinition : BaseFlowDefinition()
