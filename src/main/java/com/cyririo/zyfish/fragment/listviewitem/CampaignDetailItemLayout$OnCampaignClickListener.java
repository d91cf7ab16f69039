package com.cyririo.zyfish.fragment.listviewitem;
