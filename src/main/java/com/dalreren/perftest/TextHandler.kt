package com.dalreren.perftest

/**
 * The text rows' handler of the editor; [PublisherFormController] builds a fresh one on every bind.
 */
interface TextHandler

class TextHandlerImpl : TextHandler
